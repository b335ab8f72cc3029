/*
 * Parses phone numbers with libphonenumber, using Russia as the default region, and renders them
 * as E.164, as a spaced international form, or as E.164 without the leading plus. Every
 * string-taking method goes through parsePhoneNumber. When parsing fails, the formatters return
 * their input unchanged and the validity check returns false, so only parsePhoneNumber itself lets
 * a NumberParseException reach the caller.
 */
package com.galvarix.megafon.tv.utils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonemetadata;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.List;

public final class MsisdnFormatter {

    public static boolean isValidPhoneNumber(String phoneNumber) {
        boolean result = false;
        try {
            Phonenumber.PhoneNumber numberProto = parsePhoneNumber(phoneNumber);

            String formatted = formatUniversal(numberProto);
            // A number is valid only if its E.164 form has the +7 code and exactly 12 characters,
            // that is, the plus and eleven digits. For example, "+7 910 100 20 30" becomes
            // +79101002030 and passes.
            result = formatted.startsWith("+7") && formatted.length() == 12;

        } catch (NumberParseException ex) {
            // nothing to do
        }

        return result;
    }

    public static String format(String phoneNumber, char spacer) {

        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

            Phonenumber.PhoneNumber numberProto = parsePhoneNumber(phoneNumber);

            PhoneNumberUtil.PhoneNumberFormat format = PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL;

            final Phonemetadata.NumberFormat numberFormat = new Phonemetadata.NumberFormat();
            // The pattern splits the ten-digit national number 3-3-2-2. In INTERNATIONAL mode,
            // formatByPattern prefixes the country code, so the result is +7 910 100 20 30.
            numberFormat.setPattern("(\\d{3})(\\d{3})(\\d{2})(\\d{2})");
            numberFormat.setFormat("$1 $2 $3 $4");

            final List<Phonemetadata.NumberFormat> numberFormats = new ArrayList<>();
            numberFormats.add(numberFormat);
            phoneNumber = phoneUtil.formatByPattern(numberProto, format, numberFormats);

            // All separators are spaces from the pattern and the prefix, so one replace swaps
            // every one of them. For example, spacer '-' gives +7-910-100-20-30.
            if (spacer != ' ') {
                phoneNumber = phoneNumber.replace(' ', spacer);
            }

        } catch (NumberParseException ex) {
            // nothing to do
        }
        // On a parse failure the caller gets back exactly the string it passed in.
        return phoneNumber;
    }

    /**
     * Международный формат: +7 910 100 20 30
     */
    public static String format(String phoneNumber) {
        return format(phoneNumber, ' ');
    }

    /**
     * То же, что format, но пробелы - это Non-breaking spaces
     */
    public static String formatWithNBSP(String phoneNumber) {
        String spaceNBSP = "\u00A0";
        // The replacement runs after formatting, so input that fails to parse also has its own
        // spaces turned into non-breaking ones.
        return MsisdnFormatter.format(phoneNumber).replace(" ", spaceNBSP);
    }

    public static String formatUniversal(String phoneNumber) {
        try {
            phoneNumber = formatUniversal(parsePhoneNumber(phoneNumber));
        } catch (NumberParseException ex) {
            // nothing to do
        }
        return phoneNumber;
    }

    /**
     * Формат E164 без плюса в начале
     */
    public static String formatMsisdn(String phoneNumber) {
        String formatted = MsisdnFormatter.formatUniversal(phoneNumber);
        if (formatted != null && formatted.startsWith("+")) {
            // Only one leading plus is dropped, so +79101002030 becomes 79101002030. Input that
            // fails to parse and has no plus comes back as given.
            formatted = formatted.substring(1);
        }
        return formatted;
    }

    public static String formatUniversal(Phonenumber.PhoneNumber numberProto) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        return phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    public static Phonenumber.PhoneNumber parsePhoneNumber(final String phoneNumber) throws NumberParseException {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // Region ru lets a number without a country code be read as a Russian national number. A
        // number written with a leading plus keeps its own country code.
        return phoneUtil.parse(phoneNumber, "ru");
    }


}
