/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package com.bralario.aihealth.javabean;

public class UserInfo {
}
