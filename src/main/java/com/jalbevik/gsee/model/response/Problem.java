/*
 * Serializable type with no fields of its own, only a fixed serialVersionUID.
 */
package com.jalbevik.gsee.model.response;

import java.io.Serializable;

/**
 * 选课引导问题
 */
public class Problem implements Serializable {

    private static final long serialVersionUID = 1L;
}
