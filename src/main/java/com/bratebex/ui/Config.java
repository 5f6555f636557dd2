/*
 * Empty class with no fields or methods.
 */
package com.bratebex.ui;

public class Config {}
