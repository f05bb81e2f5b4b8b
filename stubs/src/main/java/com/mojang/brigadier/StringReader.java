// Stand-in for brigadier's StringReader (the real library cannot be had here): a cursor over a command line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }
    public String getRemaining() { return string.substring(cursor); }

    /** Reads up to the next space. */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && peek() != ' ') cursor++;
        return string.substring(start, cursor);
    }

    /** A "quoted string" (with \ escapes) or an unquoted one. */
    public String readString() throws CommandSyntaxException {
        if (!canRead() || peek() != '"') return readUnquotedString();
        int start = cursor++;
        StringBuilder sb = new StringBuilder();
        while (canRead()) {
            char c = string.charAt(cursor++);
            if (c == '\\' && canRead()) sb.append(string.charAt(cursor++));
            else if (c == '"') return sb.toString();
            else sb.append(c);
        }
        cursor = start;
        throw error("Unclosed quoted string");
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        String s = readUnquotedString();
        if (s.isEmpty()) throw error("Expected integer");
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            cursor = start;
            throw error("Invalid integer '" + s + "'");
        }
    }

    public CommandSyntaxException error(String message) {
        return new CommandSyntaxException(message, string, cursor);
    }
}
