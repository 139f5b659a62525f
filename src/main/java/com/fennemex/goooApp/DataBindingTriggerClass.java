package com.fennemex.goooApp;

/**
 * This class is a trigger to Data Binding build. If you need a dependency between the Data Binding
 * generated code and another module, depend on this class.
 */
public class DataBindingTriggerClass {
}
