/*
 * Declares an empty type with no fields, used as BaseRequestEntity's header.
 */
package com.brivetro.literature.data.base;

public class HeaderEntity {
}
