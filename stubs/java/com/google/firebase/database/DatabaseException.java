// Stand-in for com.google.firebase.database.DatabaseException (Firebase Realtime Database): thrown for
// a path or value the database does not accept.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
