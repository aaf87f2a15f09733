/*
 * Empty marker class with no fields or behaviour; only its type can carry meaning.
 */
package com.cyrato.newline.xibenstock.event;

public class DepartmentDetailEvent {
}
