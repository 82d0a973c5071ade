/*
 * Declares an empty response model with no fields or behaviour.
 */
package com.torveto.mybdu.model.response;

public class HeadResponse {
}
