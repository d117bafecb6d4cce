package com.dradato.playlet.voice;

import java.io.Serializable;

/**
 * A dubbing voice (TTS anchor) as the dubbing choice is stored: data (also read as detail) holds
 * the anchor's id and name.
 */
public class AnchorInfo implements Serializable {

    private Detail data;

    public Detail getData() {
        return data;
    }

    public Detail getDetail() {
        return data;
    }

    public static class Detail implements Serializable {
        private Anchor anchor;

        public Anchor getAnchor() {
            return anchor;
        }
    }

    public static class Anchor implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
