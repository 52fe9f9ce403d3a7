/*
 * Stand-in for the Facebook SDK's LoginResult, a sign-in and sharing service the app cannot have here:
 * the result of a login, which never happens here.
 */
package com.facebook.login;

public class LoginResult {
}
