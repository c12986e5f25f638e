package com.jalrabex.store.models;

/**
 * Sent by the server; the app reads none of its fields yet.
 */
public class InstallmentsCount {
}
