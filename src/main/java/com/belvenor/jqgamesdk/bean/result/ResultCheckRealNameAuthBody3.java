package com.belvenor.jqgamesdk.bean.result;

public class ResultCheckRealNameAuthBody3 {
    private boolean playerRealNameStatus;
    private int playerAgeStatus;
    private boolean offLine;

    public boolean isPlayerRealNameStatus() {
        return playerRealNameStatus;
    }

    public void setPlayerRealNameStatus(boolean playerRealNameStatus) {
        this.playerRealNameStatus = playerRealNameStatus;
    }

    public int getPlayerAgeStatus() {
        return playerAgeStatus;
    }

    public void setPlayerAgeStatus(int playerAgeStatus) {
        this.playerAgeStatus = playerAgeStatus;
    }

    public boolean isOffLine() {
        return offLine;
    }

    public void setOffLine(boolean offLine) {
        this.offLine = offLine;
    }
}
