/*
 * FileProvider subclass that adds no behavior and relies entirely on the androidx implementation.
 */
package com.brivetro.literature.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
