package com.galvarix.megafon.tv.rest.bmp.request_body;

/**
 * Класс, задающий запрос для аутентификации с помощью МСИСДН и пароля
 */
public class MsisdnLoginCredentials extends MsisdnCredentials {

    /**
     * Both values go to MsisdnCredentials as given. This class adds no fields of its own.
     */
    public MsisdnLoginCredentials(String msisdn, String password) {
        super(msisdn, password);
    }

}
