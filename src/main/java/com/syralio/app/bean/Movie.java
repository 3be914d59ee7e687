/*
 * Product subtype that adds no fields or behaviour; unlike Game and Video, its constructor leaves
 * productType null.
 */
package com.syralio.app.bean;

public class Movie extends Product {
	private static final long serialVersionUID = 1L;
}
