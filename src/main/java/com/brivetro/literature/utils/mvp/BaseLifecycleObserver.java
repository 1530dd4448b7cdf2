/*
 * Marker interface that extends LifecycleObserver and adds no methods of its own.
 */
package com.brivetro.literature.utils.mvp;

import androidx.lifecycle.LifecycleObserver;

public interface BaseLifecycleObserver extends LifecycleObserver {

}
