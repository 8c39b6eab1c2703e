/* Stand-in for the UC game SDK (sign-in and billing), which no registry serves: only the members this project calls. */
package cn.uc.gamesdk.info;

public class GameParamInfo {
    private int gameId;
    private int cpId;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    public void setFeatureSwitch(FeatureSwitch featureSwitch) {
    }

    @Override
    public String toString() {
        return "gameId=" + gameId + " cpId=" + cpId;
    }
}
