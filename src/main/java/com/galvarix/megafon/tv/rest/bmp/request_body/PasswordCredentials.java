/*
 * Request body with one "password" field, set once in the constructor and read back through
 * getPassword.
 */
package com.galvarix.megafon.tv.rest.bmp.request_body;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Тело запроса с паролем
 */
public class PasswordCredentials {

    @JsonProperty
    private String password;


    public PasswordCredentials(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

}
