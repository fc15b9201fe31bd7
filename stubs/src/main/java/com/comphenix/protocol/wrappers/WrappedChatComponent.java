// Stand-in for ProtocolLib's com.comphenix.protocol.wrappers.WrappedChatComponent: a chat component made from plain text.
package com.comphenix.protocol.wrappers;

public class WrappedChatComponent {
    private final String text;

    private WrappedChatComponent(String text) { this.text = text; }

    public static WrappedChatComponent fromText(String text) { return new WrappedChatComponent(text); }

    /** The text it was made from. */
    public String getText() { return text; }

    public String getJson() { return "{\"text\":\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"}"; }

    @Override public String toString() { return "WrappedChatComponent[json=" + getJson() + "]"; }
}
