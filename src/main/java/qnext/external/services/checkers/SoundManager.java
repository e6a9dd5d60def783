package qnext.external.services.checkers;

import com.qnext.audio.SoundEffects;

/** 
 * Sound playback management
 */
public class SoundManager {
    /**
     * Defaults to on; the constructor sets the real state.
     */
    private boolean soundOn = true;
    
    /**
     * Constructor
     * @param soundOn - Sound state
     */
    public SoundManager(boolean soundOn) {
        this.soundOn = soundOn;
    }
    
    /**
     * Check sound state
     */
    public boolean isSoundOn() {
        return soundOn;
    }
    
    /**
     * Play sound move
     */
    public void playSoundMove() {
        if (soundOn) {
            // Sounds are played by key through SoundEffects. When sound is off, no call is made at
            // all.
            SoundEffects.play("qnservice.checkers.sound.move");
        }
    }
    
    /**
     * Play sound win
     */
    public void playSoundWin() {
        if (soundOn) {
            SoundEffects.play("qnservice.checkers.sound.win");
        }
    }
    
    /**
     * Play sound lose
     */
    public void playSoundLose() {
        if (soundOn) {
            SoundEffects.play("qnservice.checkers.sound.lose");
        }
    }
    
    /**
     * Play sound game start
     */
    public void playSoundGameStart() {
        if (soundOn) {
            SoundEffects.play("qnservice.checkers.sound.game_start");
        }
    }
    
    /**
     * Play sound 100 moves
     */
    public void playSoundGame100Moves() {
        if (soundOn) {
            SoundEffects.play("qnservice.checkers.out_move");
        }
    }
    
    /**
     * Play sound 50 moves reminder
     */
    public void playSoundGame50Moves() {
        if (soundOn) {
            SoundEffects.play("qnservice.checkers.sound.reminder");
        }
    }
    
    /**
     * Play sound button click
     */
    public void playSoundButtonClick() {
        if (soundOn) {
            SoundEffects.play("qnservice.checkers.sound.button_click");
        }
    }
    
    /**
     * Play sound draw
     */
    public void playSoundDraw() {
        if (soundOn) {
            SoundEffects.play("qnservice.checkers.sound.draw");
        }
    }
    
    /**
     * Switch sound state
     */
    public void toggleSound() {
        // Only the flag changes; the next play call reads it. Nothing already playing is stopped
        // here.
        soundOn = !soundOn;
    }
}
