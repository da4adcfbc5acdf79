/*
 * Immutable bundle of registration form values (email, bank card digits, nickname, numeric birth
 * value, town, zip code and gender). It is set once through the constructor and read only through
 * getters, so it gives a fixed field set for serialising a registration request.
 */
package hu.belsarel.cbacoupon.net.jsonstruct;

public class RegisterRequestJsonStruct {

    private String email;
    private String bankCardDigits;
    private String nickName;
    /**
     * Unlike the other inputs this is an int, and the constructor stores whatever number the
     * caller passes.
     */
    private int birthDay;
    private String town;
    private String zipCode;
    private String gender;

    /**
     * Parameter order matters: email, card digits, nickname, birth, town, zip code, gender.
     * Swapping two String arguments compiles silently.
     */
    public RegisterRequestJsonStruct(String email, String bankCardDigits, String nickName, int birthDay, String town, String zipCode, String gender) {
        this.email = email;
        this.bankCardDigits = bankCardDigits;
        this.nickName = nickName;
        this.birthDay = birthDay;
        this.town = town;
        this.zipCode = zipCode;
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public String getBankCardDigits() {
        return bankCardDigits;
    }

    public String getNickName() {
        return nickName;
    }

    public int getBirthDay() {
        return birthDay;
    }

    public String getTown() {
        return town;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getGender() {
        return gender;
    }
}
