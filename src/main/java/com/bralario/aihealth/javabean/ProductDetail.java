/*
 * Declares a class with no fields or methods, so instances hold no data.
 */
package com.bralario.aihealth.javabean;

public class ProductDetail {
}
