package com.fenvolin.common.entity;

import java.io.Serializable;

/**
 * Base of the JSON request bodies of the Xiaoma (bus) server.
 */
public class CommonRequestBody implements Serializable {
    private static final long serialVersionUID = 1L;
}
