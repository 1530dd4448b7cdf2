/*
 * Marker class with no fields or methods; only its type carries meaning.
 */
package com.brivetro.literature.entity;

public class ChangePwdShareEvent {

}
