/*
 * The answer body of AccountRepository.queryRealNameAuth; it has no setters or constructor, so
 * only deserialization fills its three fields.
 */
package com.belvenor.jqgamesdk.bean.result;

public class ResultCheckRealNameAuthBody3 {
    private boolean playerRealNameStatus;
    private int playerAgeStatus;
    private boolean offLine;

    public boolean isPlayerRealNameStatus() {
        return playerRealNameStatus;
    }

    public int getPlayerAgeStatus() {
        return playerAgeStatus;
    }

    public boolean isOffLine() {
        return offLine;
    }
}
