package com.brivetro.literature.entity;

/**
 * Posted when the person info screen is left, with the nickname it showed.
 */
public class PersonInfoBackEvent {
    private String nickName;

    public PersonInfoBackEvent(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
