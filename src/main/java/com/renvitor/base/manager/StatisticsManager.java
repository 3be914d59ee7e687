/*
 * Declares an empty class with no fields or methods.
 */
package com.renvitor.base.manager;

public class StatisticsManager{
}
