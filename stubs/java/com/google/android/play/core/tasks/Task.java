// Stand-in for com.google.android.play.core.tasks.Task (Play Core library): the result of a Play Core
// call; complete listeners run on the main thread.
package com.google.android.play.core.tasks;

public abstract class Task<ResultT> {

    public abstract Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener);

    public abstract boolean isSuccessful();

    public abstract ResultT getResult();

    public abstract Exception getException();
}
