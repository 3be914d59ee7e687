/*
 * Declares an empty class with no fields or methods.
 */
package com.syralio.app.adapter;

public class StaggeredGridAdapter  {
}
