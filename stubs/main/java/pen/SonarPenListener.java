package pen;

/**
 * Stand-in for the SonarPen SDK's state callback (the SDK of the audio-jack stylus is not served by any registry):
 * receives the state codes of the SonarPen library (-3 .. 8, see PaintFragment).
 */
public interface SonarPenListener {

    /**
     * The state of the SonarPen library changed (obfuscated name kept as called).
     *
     * @param state state code
     */
    void s(int state);
}
