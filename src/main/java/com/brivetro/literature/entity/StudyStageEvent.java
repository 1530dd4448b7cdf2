/*
 * Carries one int type code, set by the constructor and also publicly writable.
 */
package com.brivetro.literature.entity;

public class StudyStageEvent {
    public int type;

    public StudyStageEvent(int type) {
        this.type = type;
    }
}
