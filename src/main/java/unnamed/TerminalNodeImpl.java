/*
 * Leaf node of a parse tree that wraps one token. Its text and toString come from that token,
 * visitors are sent to visitTerminal, and the parent link is stored when it is set.
 */
package unnamed;

import org.antlr.v4.runtime.Token;

/**
 * 解析树中特殊节点 包装了token
 */
public class TerminalNodeImpl implements TerminalNode {
    public Token symbol;//单词信息
    public ParseTree parent;
    /**
     * Constructor 包装一个token
     */
    public TerminalNodeImpl(Token symbol) { this.symbol = symbol; }

    @Override
    public <T> T accept(ParseTreeVisitor<? extends T> visitor) { return visitor.visitTerminal(this); }

    //返回token的文本
    public String getText() { return symbol.getText(); }

    @Override
    public void setParent(Link link) {
        this.parent=link;
    }

    @Override
    public Token getSymbol() { return symbol; }


    @Override
    public String toString() {
        // A token type of -1 is the end-of-input token, shown as "<EOF>" instead of its text.
        if ( symbol.getType()==-1 ) return "<EOF>";
        return symbol.getText();
    }
}
