/*
 * Holds one branch's name, address, phone and two link strings, set once in the constructor and
 * read only through getters; the branch list builds one per server entry and hands the list to its
 * adaptor.
 */
package com.veltavel.pag_teacher;

/**
 * One branch of the branch list. A field the server leaves out is "", never null: the adaptor
 * compares with "".
 */
public class Activity_OurBranches_Article_ltr {
    /**
     * Read with getString in the branch list, so unlike the other four fields it cannot be left
     * out: an entry without a name throws there and is never built.
     */
    private final String branchName;
    private final String branchAddress;
    private final String branchPhone;
    /**
     * The location and directions links, like the address and phone, come from optString, so a
     * missing one arrives as "".
     */
    private final String branchLocationLink;
    private final String branchDirectionsLink;

    public Activity_OurBranches_Article_ltr(String branchName, String branchAddress, String branchPhone,
                                            String branchLocationLink, String branchDirectionsLink) {
        this.branchName = branchName;
        this.branchAddress = branchAddress;
        this.branchPhone = branchPhone;
        this.branchLocationLink = branchLocationLink;
        this.branchDirectionsLink = branchDirectionsLink;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public String getBranchPhone() {
        return branchPhone;
    }

    public String getBranchLocationLink() {
        return branchLocationLink;
    }

    public String getBranchDirectionsLink() {
        return branchDirectionsLink;
    }
}
