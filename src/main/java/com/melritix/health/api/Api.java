package com.melritix.health.api;

/**
 * Request methods served through ApiImpl's proxy. Each method is annotated with @Method naming a
 * URL constant of ApiConstants, and each parameter with @Parameter giving its name in the query or
 * form.
 */
public interface Api {
}
