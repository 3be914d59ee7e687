/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.syralio.app.activity;

public class ActivitySelectExitGroup {}
