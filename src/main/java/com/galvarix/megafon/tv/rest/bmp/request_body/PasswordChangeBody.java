package com.galvarix.megafon.tv.rest.bmp.request_body;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Тело запроса на смену пароля: текущий и новый пароль
 */
public class PasswordChangeBody {

    @JsonProperty("password")
    private String password;

    @JsonProperty("new_password")
    private String newPassword;

    public PasswordChangeBody(String password, String newPassword) {
        this.password = password;
        this.newPassword = newPassword;
    }
}
