/*
 * Holds four long version numbers, one each for type, level, class and subject, with plain getters
 * and setters and no comparison logic. The default constructor leaves all four at 0 until their
 * setters run.
 */
package com.fenvitix.mmc.models;

public class VersionModel {
    private long typeVersion;
    private long levelVersion;
    private long classVersion;
    private long subjectVersion;

    public long getClassVersion() {
        return classVersion;
    }

    public void setClassVersion(long classVersion) {
        this.classVersion = classVersion;
    }

    public long getLevelVersion() {
        return levelVersion;
    }

    public void setLevelVersion(long levelVersion) {
        this.levelVersion = levelVersion;
    }

    public long getSubjectVersion() {
        return subjectVersion;
    }

    public void setSubjectVersion(long subjectVersion) {
        this.subjectVersion = subjectVersion;
    }

    public long getTypeVersion() {
        return typeVersion;
    }

    public void setTypeVersion(long typeVersion) {
        this.typeVersion = typeVersion;
    }
}
