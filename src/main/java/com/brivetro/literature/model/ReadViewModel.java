/*
 * Empty androidx ViewModel subclass that adds no state or methods of its own.
 */
package com.brivetro.literature.model;

import androidx.lifecycle.ViewModel;

public class ReadViewModel extends ViewModel {
}
