/*
 * Reply to a password change; it carries only the shared code, status and message.
 */
package com.torveto.mybdu.model;

import com.torveto.mybdu.model.response.BaseResponse;

public class ChangePasswordResponse extends BaseResponse {
}
