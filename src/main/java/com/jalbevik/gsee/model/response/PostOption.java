/*
 * Holds one answer option of a post as a plain Gson object; it does not extend Model, so nothing
 * here is saved to the database. The constructor takes postId last although the field is declared
 * first, so arguments must follow the parameter order, not the field order.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

public class PostOption {
    @Expose
    private String postId;
    @Expose
    private String option;
    @Expose
    private String optionContent;
    @Expose
    private String userOption;
    @Expose
    private String rightOption;

    /**
     * All five parameters are strings, so the compiler cannot catch swapped arguments; passing
     * optionContent's value first would compile and store it as option.
     */
    public PostOption(String option, String optionContent, String userOption, String rightOption, String postId) {
        this.postId = postId;
        this.option = option;
        this.optionContent = optionContent;
        this.userOption = userOption;
        this.rightOption = rightOption;
    }


    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getRightOption() {
        return rightOption;
    }

    public void setRightOption(String rightOption) {
        this.rightOption = rightOption;
    }

    public String getUserOption() {
        return userOption;
    }

    public void setUserOption(String userOption) {
        this.userOption = userOption;
    }
}
