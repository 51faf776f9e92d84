/*
 * Three scroll states: stopped, moving up, or moving down.
 */
package com.obrefen.nb.view;

public enum ScrollState {
    STOP, UP, DOWN
}
