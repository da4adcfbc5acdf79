/*
 * Immutable profile of a registered user, set once through the constructor and read through
 * getters. The splash screen looks for a User stored under AppConf.APPCONF_USER and offers
 * registration only when none is found.
 */
package hu.belsarel.cbacoupon.model;

public class User
{
    private int registrationId;
    private String email;
    private String bankCardDigits;
    private String nickName;
    private int birthDay;
    private String town;
    private String zipCode;
    private String gender;

    /**
     * Stores every argument exactly as given; no value is checked or trimmed, so a null passes
     * through to its getter.
     */
    public User(int registrationId, String email, String bankCardDigits, String nickName, int birthDay,
                String town, String zipCode, String gender)
    {
        this.registrationId = registrationId;
        this.email = email;
        this.bankCardDigits = bankCardDigits;
        this.nickName = nickName;
        this.birthDay = birthDay;
        this.town = town;
        this.zipCode = zipCode;
        this.gender = gender;
    }

    public int getRegistrationId()
    {
        return registrationId;
    }

    public String getEmail()
    {
        return email;
    }

    public String getBankCardDigits()
    {
        return bankCardDigits;
    }

    public String getNickName()
    {
        return nickName;
    }

    public int getBirthDay()
    {
        return birthDay;
    }

    public String getTown()
    {
        return town;
    }

    public String getZipCode()
    {
        return zipCode;
    }

    public String getGender()
    {
        return gender;
    }
}
