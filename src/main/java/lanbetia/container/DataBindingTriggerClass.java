/*
 * Empty class with no members; it holds nothing at runtime.
 */
package lanbetia.container;

public class DataBindingTriggerClass {}
