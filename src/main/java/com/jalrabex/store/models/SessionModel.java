package com.jalrabex.store.models;

/**
 * The signed-in user. c_type "2" is a karigar.
 */
public class SessionModel {

    public String c_type;
}
