/*
 * A class with no members beyond the implicit no-argument constructor.
 */
package com.valtarex.bean;

public class EmptyBean {
}
