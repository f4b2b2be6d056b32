package com.calvotor;

/**
 * Result of an extension call.
 */
public enum RESULT {
    S_OK,
    S_ERROR
}
