/*
 * Holds no fields or methods, so an instance carries nothing beyond its type.
 */
package com.brivetro.literature.entity;

public class EditNoteEvent {
}
