/*
 * Declares no fields or methods; an instance carries nothing beyond its type.
 */
package com.brivetro.literature.entity;

public class JournalEvent {
}
