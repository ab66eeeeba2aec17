/*
 * Holds one spend request as a plain object with a public constructor and a getter and setter for
 * each field. spend builds one per purchase and passes it to the Firestore add call, which maps
 * the getters into document fields.
 */
package com.ixbenix.tiktokit;

import java.util.Date;

public class record_ {
    String requesttype;
    /**
     * Number of units asked for: 5, 10, 20 or 1000 as set by spend. It is not the points charged.
     */
    int bountynum;
    String status;
    String username;
    /**
     * Device clock time taken when the request was made. No field is checked or normalised here.
     */
    Date time_req_made;

    public record_(String requesttype, int bountynum, String status, String username, Date time_req_made) {
        this.requesttype = requesttype;
        this.bountynum = bountynum;
        this.status = status;
        this.username = username;
        this.time_req_made = time_req_made;
    }

    public String getRequesttype() {
        return requesttype;
    }

    public void setRequesttype(String requesttype) {
        this.requesttype = requesttype;
    }

    public int getBountynum() {
        return bountynum;
    }

    public void setBountynum(int bountynum) {
        this.bountynum = bountynum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Date getTime_req_made() {
        return time_req_made;
    }

    public void setTime_req_made(Date time_req_made) {
        this.time_req_made = time_req_made;
    }
}
