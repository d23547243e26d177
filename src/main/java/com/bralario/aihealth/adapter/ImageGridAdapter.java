/*
 * Declares an empty class with no members or behavior.
 */
package com.bralario.aihealth.adapter;

public class ImageGridAdapter {
}
