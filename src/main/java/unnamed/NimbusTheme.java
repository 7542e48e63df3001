/*
 * Defines a dark gray, green and brown palette as static Color constants, many derived from a few
 * base RGB values through darker(), brighter() or fixed scale factors, and exposes selected shades
 * through static getters. installNimbusDefaults applies the palette to Swing: it writes three base
 * color keys through UIManager.put, then fills the look-and-feel defaults table with
 * per-component, per-state keys in Nimbus's "Component[State].property" syntax, each mapped to a
 * color, border, insets value, icon or a freshly built painter configured by boolean flags.
 * File-chooser icons go through loadIcon, which reads PNG resources from the classpath and
 * memoizes them in a static map that persists across calls. All state is static, and the color
 * constants are computed at class initialization in declaration order, so each derived constant
 * must be declared after the one it reads.
 */
package unnamed;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.InsetsUIResource;

/**
 * Classe standard responsável por setar as definições do tema visual.
 */
public class NimbusTheme {
    
    /**
     * Base gray (89,94,96) that seeds the control shades; disabledShadowColor, controlColor,
     * controlShadowColor and brownColor all read it, which is why it is declared first.
     */
    static final Color disabledColor = new Color(89, 94, 96);
    /**
     * Color.darker() multiplies each channel by 0.7 and truncates: 89*0.7=62.3 gives 62, 94 gives
     * 65, 96 gives 67, so this is (62,65,67). It is what getControlShadowColor returns.
     */
    private static final Color disabledShadowColor = disabledColor.darker();
    
    /**
     * Refers to the very same Color instance as disabledColor, not a new object, so both names
     * compare equal by identity as well as by value.
     */
    static final Color controlColor = disabledColor;
    /**
     * Scales each channel by 0.8 with truncating int casts: 89*0.8=71.2 gives 71, 94*0.8=75.2
     * gives 75, 96*0.8=76.8 gives 76, so the result is (71,75,76), a lighter step than darker()
     * would produce (62,65,67).
     */
    static final Color controlShadowColor = new Color((int)(controlColor.getRed()*0.8), (int)(controlColor.getGreen()*0.8), (int)(controlColor.getBlue()*0.8));
    /**
     * Same recipe with a factor of 0.9: 89 gives 80, 94 gives 84 (84.6 truncated), 96 gives 86
     * (86.4 truncated), so (80,84,86); it is derived from the gray control color and holds
     * different values from brownBaseColor (108,97,86).
     */
    static final Color brownColor = new Color((int)(controlColor.getRed()*0.9), (int)(controlColor.getGreen()*0.9), (int)(controlColor.getBlue()*0.9));
    
    /**
     * Used as the 1-pixel line of the table focus cell border in installNimbusDefaults and
     * returned by getFocusBorderColor.
     */
    static final Color focusBorderColor = new Color(110, 137, 120);
    
    /**
     * A second, darker gray (77,83,86), distinct from disabledColor (89,94,96); getDisabledColor
     * returns this one.
     */
    static final Color disabledColorBase = new Color(77, 83, 86);
    /**
     * darker() yields 77*0.7=53.9 gives 53, 83 gives 58, 86 gives 60, so (53,58,60); used for
     * disabled button text and returned by getDisabledShadowColor.
     */
    static final Color disabledDarkColor = disabledColorBase.darker();
    /**
     * lightColor, textColor and buttonTextColor all hold the shared Color.WHITE constant; Color is
     * immutable, so sharing one instance cannot let one use alter another.
     */
    private static final Color lightColor = Color.WHITE;
    private static final Color textColor = Color.WHITE;
    private static final Color buttonTextColor = Color.WHITE;
    
    /**
     * Base green (62,78,68) for the chain below; brighter() divides each channel by 0.7 and caps
     * it at 255, darker() multiplies by 0.7, both truncating.
     */
    static final Color greenColor = new Color(62, 78, 68);
    /**
     * 62/0.7=88.57 gives 88, 78/0.7=111.4 gives 111, 68/0.7=97.1 gives 97, so (88,111,97);
     * brighter() would first raise any channel between 1 and 2 up to 3, which does not apply to
     * these values.
     */
    static final Color greenLightColor = greenColor.brighter();
    /**
     * (43,54,47) from 62*0.7=43.4, 78*0.7=54.6 and 68*0.7=47.6, each truncated.
     */
    static final Color greenDarkColor = greenColor.darker();
    /**
     * Built by the same call as greenDarkColor, so it has equal RGB (43,54,47) but is a separate
     * object.
     */
    static final Color greenDeepColor = greenColor.darker();
    /**
     * Darkening the brightened shade does not return to the base: (88,111,97)*0.7 gives
     * (61,77,67), one unit below (62,78,68) on every channel because both steps truncate.
     */
    static final Color greenDeeperColor = greenLightColor.darker();
    /**
     * Darkens (43,54,47) once more: 30.1, 37.8 and 32.9 truncate to (30,37,32).
     */
    static final Color greenDeepestColor = greenDarkColor.darker();
    /**
     * Alias of buttonTextColor (white); installNimbusDefaults writes it to
     * ToggleButton.textForeground.
     */
    private static final Color toggleTextColor = buttonTextColor;
    /**
     * These alias fields point at the same instances as their sources, so greenAliasColor is
     * greenColor itself and greenDeeperAliasColor is the (61,77,67) shade.
     */
    static final Color greenAliasColor = greenColor;
    static final Color greenBrightAliasColor = greenLightColor;
    static final Color greenDeepAliasColor = greenDeepColor;
    static final Color greenDeeperAliasColor = greenDeeperColor;
    static final Color whiteColor = Color.WHITE;
    /**
     * A separate Color with the same RGB as greenColor; the border chain below repeats the green
     * chain's arithmetic, giving light (88,111,97), dark (43,54,47), light-dark (61,77,67) and
     * dark-dark (30,37,32).
     */
    static final Color greenBorderColor = new Color(62, 78, 68);
    static final Color greenBorderLightColor = greenBorderColor.brighter();
    static final Color greenBorderDarkColor = greenBorderColor.darker();
    /**
     * Same call as greenBorderDarkColor, so equal RGB (43,54,47) in a separate instance.
     */
    static final Color greenBorderDarkerColor = greenBorderColor.darker();
    static final Color greenBorderLightDarkColor = greenBorderLightColor.darker();
    static final Color greenBorderDarkDarkColor = greenBorderDarkColor.darker();
    
    /**
     * Brown base (108,97,86), used as background for ComboBox, its list renderer, List and
     * TextArea in installNimbusDefaults and returned by getBrownColor.
     */
    static final Color brownBaseColor = new Color(108, 97, 86);
    /**
     * darker() gives 108*0.7=75.6 gives 75, 97 gives 67, 86 gives 60, so (75,67,60).
     */
    static final Color brownDarkColor = brownBaseColor.darker();
    
    /**
     * Same RGB as greenColor but an independent instance; installNimbusDefaults writes it as
     * nimbusSelectionBackground and getSelectionColor returns it.
     */
    private static final Color selectionColor = new Color(62, 78, 68);
    /**
     * Written to Table.alternateRowColor, the light tint used for the striped rows of tables.
     */
    private static final Color alternateRowColor = new Color(235, 235, 245);
    private static final Color tableCellColor = Color.WHITE;
    
    static final Color brownAliasColor = brownBaseColor;
    /**
     * Same instance as brownDarkColor, so getBrownDarkColor, getBorderColor and
     * getBrownDarkerColor all return one and the same (75,67,60) object.
     */
    private static final Color brownDarkerColor = brownDarkColor;
    /**
     * White, set as the text color of selected tabs in their pressed states.
     */
    private static final Color whiteTextColor = Color.WHITE;

    /** mapa dos icones carregados */
    private static Map<String, Icon> iconCache = new HashMap<>();

    // =================================================== GETTERS
    
    /**
     * Obtem a cor disabled.
     * @return A cor.
     */
    public static Color getDisabledColor() {
        // Returns the (77,83,86) gray, not the disabledColor field (89,94,96), which
        // getControlColor returns instead.
        return disabledColorBase;
    }
    
    /**
     * Obtem a cor disabledDark.
     * @return A cor.
     */
    public static Color getDisabledShadowColor() {
        // Returns disabledDarkColor (53,58,60), the darker() step of disabledColorBase, also used
        // for disabled button text.
        return disabledDarkColor;
    }
    
    /**
     * Obtem a cor control.
     * @return A cor.
     */
    public static Color getControlColor() {
        // Returns disabledColor (89,94,96), the same value installNimbusDefaults puts under the
        // "control" key.
        return disabledColor;
    }
    
    /**
     * Obtem a cor disabledShadow.
     * @return A cor.
     */
    public static Color getControlShadowColor() {
        // Returns the darker()-based shade (62,65,67), not the 0.8-scaled controlShadowColor field
        // (71,75,76).
        return disabledShadowColor;
    }
    
    /**
     * Obtem a cor brown.
     * @return A cor.
     */
    public static Color getBrownColor() {
        // Returns brownBaseColor (108,97,86), not the 0.9-scaled brownColor field (80,84,86).
        return brownBaseColor;
    }
    
    /**
     * Obtem a cor selection.
     * @return A cor.
     */
    public static Color getSelectionColor() {
        // Returns the green (62,78,68) that is also installed as nimbusSelectionBackground.
        return selectionColor;
    }
    
    /**
     * Obtem a cor brownDark.
     * @return A cor.
     */
    public static Color getBrownDarkColor() {
        return brownDarkColor;
    }
    
    /**
     * Obtem a cor border.
     * @return A cor.
     */
    public static Color getBorderColor() {
        // Returns the same brownDarkColor instance as getBrownDarkColor, so border and dark brown
        // stay identical by construction.
        return brownDarkColor;
    }
    
    /**
     * Obtem a cor greenBorder.
     * @return A cor.
     */
    public static Color getGreenBorderColor() {
        // The green border getters return the constants of the border chain directly, from
        // (88,111,97) down to (30,37,32); Color is immutable, so handing out the shared instances
        // is harmless.
        return greenBorderColor;
    }
    
    /**
     * Obtem a cor greenBorderLight.
     * @return A cor.
     */
    public static Color getGreenBorderLightColor() {
        return greenBorderLightColor;
    }
    
    /**
     * Obtem a cor greenBorderDark.
     * @return A cor.
     */
    public static Color getGreenBorderDarkColor() {
        return greenBorderDarkColor;
    }
    
    /**
     * Obtem a cor greenBorderDarker.
     * @return A cor.
     */
    public static Color getGreenBorderDarkerColor() {
        return greenBorderDarkerColor;
    }
    
    /**
     * Obtem a cor greenBorderLightDark.
     * @return A cor.
     */
    public static Color getGreenBorderLightDarkColor() {
        return greenBorderLightDarkColor;
    }
    
    /**
     * Obtem a cor greenBorderDarkDark.
     * @return A cor.
     */
    public static Color getGreenBorderDarkDarkColor() {
        return greenBorderDarkDarkColor;
    }
    
    /**
     * Obtem a cor focusBorder.
     * @return A cor.
     */
    public static Color getFocusBorderColor() {
        // Returns (110,137,120), the same color drawn as the table focus cell line.
        return focusBorderColor;
    }
    
    /**
     * Obtem a cor brownDarker.
     * @return A cor.
     */
    public static Color getBrownDarkerColor() {
        // Returns an alias of brownDarkColor, so the value is (75,67,60), the same as
        // getBrownDarkColor and getBorderColor.
        return brownDarkerColor;
    }
    
    /**
     * Obtem a cor light.
     * @return A cor.
     */
    public static Color getLightColor() {
        // Returns Color.WHITE, the same constant as getTextColor.
        return lightColor;
    }
    
    /**
     * Obtem a cor text.
     * @return A cor.
     */
    public static Color getTextColor() {
        return textColor;
    }
    
    /**
     * Instala os defaults do NIMBUS.
     */
    public static void installNimbusDefaults() {
        // These three base keys go through UIManager.put, the application-level layer that takes
        // priority over look-and-feel defaults; every later key is written straight into the table
        // returned by getLookAndFeelDefaults(), so it only affects the look and feel that is
        // current when this runs.
        UIManager.put("text", textColor);
        // "control" receives disabledColor (89,94,96), matching getControlColor.
        UIManager.put("control", disabledColor);
        UIManager.put("nimbusSelectionBackground", selectionColor);
        
        // --------- Padrões de componentes. \\
        
        // Botões.
        UIManager.getLookAndFeelDefaults().put("Button.textForeground", buttonTextColor);
        // Disabled button text uses the (53,58,60) gray rather than the white used for enabled
        // text.
        UIManager.getLookAndFeelDefaults().put("Button[Disabled].textForeground", disabledDarkColor);

        // Across the Button keys the four flags follow the state names: the first is true where
        // Focused appears, the second where MouseOver appears, the third where Pressed appears,
        // and the fourth is false only for Disabled. The Default marker does not change the
        // arguments, so each Default key gets the same flags as its plain counterpart.
        UIManager.getLookAndFeelDefaults().put("Button[Default+Focused+MouseOver].backgroundPainter", new ToggleButtonPainter(true, true, false, true));
        UIManager.getLookAndFeelDefaults().put("Button[Default+Focused+Pressed].backgroundPainter", new ToggleButtonPainter(true, false, true, true));
        UIManager.getLookAndFeelDefaults().put("Button[Default+Focused].backgroundPainter", new ToggleButtonPainter(true, false, false, true));
        UIManager.getLookAndFeelDefaults().put("Button[Default+MouseOver].backgroundPainter", new ToggleButtonPainter(false, true, false, true));
        UIManager.getLookAndFeelDefaults().put("Button[Default+Pressed].backgroundPainter", new ToggleButtonPainter(false, false, true, true));
        UIManager.getLookAndFeelDefaults().put("Button[Default].backgroundPainter", new ToggleButtonPainter(false, false, false, true));
        // Disabled is the only Button state with every flag false; Enabled below differs from it
        // only in the fourth flag.
        UIManager.getLookAndFeelDefaults().put("Button[Disabled].backgroundPainter", new ToggleButtonPainter(false, false, false, false));
        UIManager.getLookAndFeelDefaults().put("Button[Enabled].backgroundPainter", new ToggleButtonPainter(false, false, false, true));
        UIManager.getLookAndFeelDefaults().put("Button[Focused+MouseOver].backgroundPainter", new ToggleButtonPainter(true, true, false, true));
        UIManager.getLookAndFeelDefaults().put("Button[Focused+Pressed].backgroundPainter", new ToggleButtonPainter(true, false, true, true));
        UIManager.getLookAndFeelDefaults().put("Button[Focused].backgroundPainter", new ToggleButtonPainter(true, false, false, true));
        UIManager.getLookAndFeelDefaults().put("Button[MouseOver].backgroundPainter", new ToggleButtonPainter(false, true, false, true));
        UIManager.getLookAndFeelDefaults().put("Button[Pressed].backgroundPainter", new ToggleButtonPainter(false, false, true, true));

        // ToggleBotões.
        UIManager.getLookAndFeelDefaults().put("ToggleButton.textForeground", toggleTextColor);
        // For ToggleButton the five flags mostly follow the names: the first is false only for
        // Disabled states, the fourth is true where Selected appears and the fifth where Pressed
        // appears. The second and third are set by Focused and MouseOver, with Focused+MouseOver
        // setting both.
        UIManager.getLookAndFeelDefaults().put("ToggleButton[Disabled+Selected].backgroundPainter", new ToggleButtonBackgroundPainter(false, false, false, true, false));
        UIManager.getLookAndFeelDefaults().put("ToggleButton[Disabled+Selected].backgroundPainter", new ToggleButtonBackgroundPainter(false, false, false, true, false));
        UIManager.getLookAndFeelDefaults().put("ToggleButton[Disabled].backgroundPainter", new ToggleButtonBackgroundPainter(false, false, false, false, false));
        // Each state gets its own painter instance, built once here and reused for every toggle
        // button painted in that state.
        UIManager.getLookAndFeelDefaults().put("ToggleButton[Enabled].backgroundPainter", new ToggleButtonBackgroundPainter(true, false, false, false, false));
        UIManager.getLookAndFeelDefaults().put("ToggleButton[Focused+MouseOver+Selected].backgroundPainter", new ToggleButtonBackgroundPainter(true, true, true, true, false));
        UIManager.getLookAndFeelDefaults().put("ToggleButton[Focused+MouseOver].backgroundPainter", new ToggleButtonBackgroundPainter(true, true, true, false, false));
        UIManager.getLookAndFeelDefaults().put("ToggleButton[Focused+Pressed+Selected].backgroundPainter", new ToggleButtonBackgroundPainter(true, false, false, true, true));
        UIManager.getLookAndFeelDefaults().put("ToggleButton[Focused+Pressed].backgroundPainter", new ToggleButtonBackgroundPainter(true, true, false, false, true));
        UIManager.getLookAndFeelDefaults().put("ToggleButton[Focused+Selected].backgroundPainter", new ToggleButtonBackgroundPainter(true, true, false, true, false));
        UIManager.getLookAndFeelDefaults().put("ToggleButton[Focused].backgroundPainter", new ToggleButtonBackgroundPainter(true, true, false, false, false));
        UIManager.getLookAndFeelDefaults().put("ToggleButton[MouseOver+Selected].backgroundPainter", new ToggleButtonBackgroundPainter(true, false, true, true, false));
        UIManager.getLookAndFeelDefaults().put("ToggleButton[MouseOver].backgroundPainter", new ToggleButtonBackgroundPainter(true, false, true, false, false));
        UIManager.getLookAndFeelDefaults().put("ToggleButton[Pressed+Selected].backgroundPainter", new ToggleButtonBackgroundPainter(true, false, false, true, true));
        UIManager.getLookAndFeelDefaults().put("ToggleButton[Pressed].backgroundPainter", new ToggleButtonBackgroundPainter(true, false, false, false, true));
        UIManager.getLookAndFeelDefaults().put("ToggleButton[Selected].backgroundPainter", new ToggleButtonBackgroundPainter(true, false, false, true, false));

        // ScrollBars.
        UIManager.getLookAndFeelDefaults().put("ScrollBar.background", null);
        // Gap values between the arrow buttons and the track: 0 on the decrement side and -1 on
        // the increment side, a negative gap that lets the track and button overlap by one pixel.
        UIManager.getLookAndFeelDefaults().put("ScrollBar.decrementButtonGap", 0);
        UIManager.getLookAndFeelDefaults().put("ScrollBar.incrementButtonGap", -1);
        // The thumb painter's only flag is true just for MouseOver; Pressed receives the same
        // false flag as Enabled, so a pressed thumb is drawn like an idle one.
        UIManager.getLookAndFeelDefaults().put("ScrollBar:ScrollBarThumb[Enabled].backgroundPainter", new ScrollBarThumbPainter(false));
        UIManager.getLookAndFeelDefaults().put("ScrollBar:ScrollBarThumb[MouseOver].backgroundPainter", new ScrollBarThumbPainter(true));
        UIManager.getLookAndFeelDefaults().put("ScrollBar:ScrollBarThumb[Pressed].backgroundPainter", new ScrollBarThumbPainter(false));
        // Arrow button flags: the first is false only for Disabled, the second is true only for
        // MouseOver, the third only for Pressed.
        UIManager.getLookAndFeelDefaults().put("ScrollBar:\"ScrollBar.button\"[Disabled].foregroundPainter", new ArrowIconPainter(false, false, false));
        UIManager.getLookAndFeelDefaults().put("ScrollBar:\"ScrollBar.button\"[Enabled].foregroundPainter", new ArrowIconPainter(true, false, false));
        UIManager.getLookAndFeelDefaults().put("ScrollBar:\"ScrollBar.button\"[MouseOver].foregroundPainter", new ArrowIconPainter(true, true, false));
        UIManager.getLookAndFeelDefaults().put("ScrollBar:\"ScrollBar.button\"[Pressed].foregroundPainter", new ArrowIconPainter(true, false, true));
        // The track painter flag is false only in the Disabled state.
        UIManager.getLookAndFeelDefaults().put("ScrollBar:ScrollBarTrack[Disabled].backgroundPainter", new ScrollBarSeparatorPainter(false));
        UIManager.getLookAndFeelDefaults().put("ScrollBar:ScrollBarTrack[Enabled].backgroundPainter", new ScrollBarSeparatorPainter(true));

        // Menus.
        UIManager.getLookAndFeelDefaults().put("MenuBar[Enabled].backgroundPainter", new SolidFillPainter());
        UIManager.getLookAndFeelDefaults().put("MenuBar[Enabled].borderPainter", new SolidFillPainter());

        // Abas.
        UIManager.getLookAndFeelDefaults().put("TabbedPane:TabbedPaneTab[Focused+Pressed+Selected].textForeground", whiteTextColor);
        UIManager.getLookAndFeelDefaults().put("TabbedPane:TabbedPaneTab[Pressed+Selected].textForeground", whiteTextColor);
        // Tab flags follow the names: the first is false only for Disabled states, the second
        // marks MouseOver, the third Pressed, the fourth Selected and the fifth Focused.
        // Pressed+Selected gets the same flags as Selected, so pressing a selected tab does not
        // change its painter setup.
        UIManager.getLookAndFeelDefaults().put("TabbedPane:TabbedPaneTab[Disabled+Selected].backgroundPainter", new SelectionFillPainter(false, false, false, true, false));
        UIManager.getLookAndFeelDefaults().put("TabbedPane:TabbedPaneTab[Disabled].backgroundPainter", new SelectionFillPainter(false, false, false, false, false));
        UIManager.getLookAndFeelDefaults().put("TabbedPane:TabbedPaneTab[Enabled+MouseOver].backgroundPainter", new SelectionFillPainter(true, true, false, false, false));
        UIManager.getLookAndFeelDefaults().put("TabbedPane:TabbedPaneTab[Enabled+Pressed].backgroundPainter", new SelectionFillPainter(true, false, true, false, false));
        UIManager.getLookAndFeelDefaults().put("TabbedPane:TabbedPaneTab[Enabled].backgroundPainter", new SelectionFillPainter(true, false, false, false, false));
        UIManager.getLookAndFeelDefaults().put("TabbedPane:TabbedPaneTab[Focused+MouseOver+Selected].backgroundPainter", new SelectionFillPainter(true, true, false, true, true));
        UIManager.getLookAndFeelDefaults().put("TabbedPane:TabbedPaneTab[Focused+Pressed+Selected].backgroundPainter", new SelectionFillPainter(true, false, true, true, true));
        UIManager.getLookAndFeelDefaults().put("TabbedPane:TabbedPaneTab[Focused+Selected].backgroundPainter", new SelectionFillPainter(true, false, false, true, true));
        UIManager.getLookAndFeelDefaults().put("TabbedPane:TabbedPaneTab[MouseOver+Selected].backgroundPainter", new SelectionFillPainter(true, true, false, true, false));
        UIManager.getLookAndFeelDefaults().put("TabbedPane:TabbedPaneTab[Pressed+Selected].backgroundPainter", new SelectionFillPainter(true, false, false, true, false));
        UIManager.getLookAndFeelDefaults().put("TabbedPane:TabbedPaneTab[Selected].backgroundPainter", new SelectionFillPainter(true, false, false, true, false));
        // The tab area behind the tabs uses three flags that mirror its state names: enabled,
        // mouse-over and pressed.
        UIManager.getLookAndFeelDefaults().put("TabbedPane:TabbedPaneTabArea[Disabled].backgroundPainter", new TabbedPanePainter(false, false, false));
        UIManager.getLookAndFeelDefaults().put("TabbedPane:TabbedPaneTabArea[Enabled+MouseOver].backgroundPainter", new TabbedPanePainter(true, true, false));
        UIManager.getLookAndFeelDefaults().put("TabbedPane:TabbedPaneTabArea[Enabled+Pressed].backgroundPainter", new TabbedPanePainter(true, false, true));
        UIManager.getLookAndFeelDefaults().put("TabbedPane:TabbedPaneTabArea[Enabled].backgroundPainter", new TabbedPanePainter(true, false, false));

        // Marcadores.
        UIManager.getLookAndFeelDefaults().put("Slider:SliderThumb[Disabled].backgroundPainter", new ButtonPainter(false, false, false, false));
        UIManager.getLookAndFeelDefaults().put("Slider:SliderThumb[Enabled].backgroundPainter", new ButtonPainter(true, false, false, false));
        UIManager.getLookAndFeelDefaults().put("Slider:SliderThumb[Focused+MouseOver].backgroundPainter", new ButtonPainter(true, true, true, false));
        UIManager.getLookAndFeelDefaults().put("Slider:SliderThumb[Focused+Pressed].backgroundPainter", new ButtonPainter(true, true, false, true));
        UIManager.getLookAndFeelDefaults().put("Slider:SliderThumb[Focused].backgroundPainter", new ButtonPainter(true, true, false, false));
        UIManager.getLookAndFeelDefaults().put("Slider:SliderThumb[MouseOver].backgroundPainter", new ButtonPainter(true, false, true, false));
        UIManager.getLookAndFeelDefaults().put("Slider:SliderThumb[Pressed].backgroundPainter", new ButtonPainter(true, false, false, true));
        // The slider track painter flag is false only when disabled.
        UIManager.getLookAndFeelDefaults().put("Slider:SliderTrack[Disabled].backgroundPainter", new SeparatorLinePainter(false));
        UIManager.getLookAndFeelDefaults().put("Slider:SliderTrack[Enabled].backgroundPainter", new SeparatorLinePainter(true));

        // CheckBox.
        UIManager.getLookAndFeelDefaults().put("CheckBox[Disabled+Selected].iconPainter", new BevelPainter(false, true, false, false, false));
        UIManager.getLookAndFeelDefaults().put("CheckBox[Disabled].iconPainter", new BevelPainter(false, false, false, false, false));
        UIManager.getLookAndFeelDefaults().put("CheckBox[Enabled].iconPainter", new BevelPainter(true, false, false, false, false));
        UIManager.getLookAndFeelDefaults().put("CheckBox[Focused+MouseOver+Selected].iconPainter", new BevelPainter(true, true, true, true, false));
        UIManager.getLookAndFeelDefaults().put("CheckBox[Focused+MouseOver].iconPainter", new BevelPainter(true, false, true, true, false));
        UIManager.getLookAndFeelDefaults().put("CheckBox[Focused+Pressed+Selected].iconPainter", new BevelPainter(true, true, true, false, true));
        UIManager.getLookAndFeelDefaults().put("CheckBox[Focused+Pressed].iconPainter", new BevelPainter(true, false, true, false, true));
        UIManager.getLookAndFeelDefaults().put("CheckBox[Focused+Selected].iconPainter", new BevelPainter(true, true, true, false, false));
        UIManager.getLookAndFeelDefaults().put("CheckBox[Focused].iconPainter", new BevelPainter(true, false, true, false, false));
        UIManager.getLookAndFeelDefaults().put("CheckBox[MouseOver+Selected].iconPainter", new BevelPainter(true, true, false, true, false));
        UIManager.getLookAndFeelDefaults().put("CheckBox[MouseOver].iconPainter", new BevelPainter(true, false, false, true, false));
        UIManager.getLookAndFeelDefaults().put("CheckBox[Pressed+Selected].iconPainter", new BevelPainter(true, true, false, false, true));
        UIManager.getLookAndFeelDefaults().put("CheckBox[Pressed].iconPainter", new BevelPainter(true, false, false, false, true));
        UIManager.getLookAndFeelDefaults().put("CheckBox[Selected].iconPainter", new BevelPainter(true, true, false, false, false));

        // RadioButton.
        UIManager.getLookAndFeelDefaults().put("RadioButton[Disabled+Selected].iconPainter", new RadioButtonPainter(false, true, false, false, false));
        UIManager.getLookAndFeelDefaults().put("RadioButton[Disabled].iconPainter", new RadioButtonPainter(false, false, false, false, false));
        UIManager.getLookAndFeelDefaults().put("RadioButton[Enabled].iconPainter", new RadioButtonPainter(true, false, false, false, false));
        UIManager.getLookAndFeelDefaults().put("RadioButton[Focused+MouseOver+Selected].iconPainter", new RadioButtonPainter(true, true, true, true, false));
        UIManager.getLookAndFeelDefaults().put("RadioButton[Focused+MouseOver].iconPainter", new RadioButtonPainter(true, false, true, true, false));
        UIManager.getLookAndFeelDefaults().put("RadioButton[Focused+Pressed+Selected].iconPainter", new RadioButtonPainter(true, true, true, false, true));
        UIManager.getLookAndFeelDefaults().put("RadioButton[Focused+Pressed].iconPainter", new RadioButtonPainter(true, false, true, false, true));
        UIManager.getLookAndFeelDefaults().put("RadioButton[Focused+Selected].iconPainter", new RadioButtonPainter(true, true, true, false, false));
        UIManager.getLookAndFeelDefaults().put("RadioButton[Focused].iconPainter", new RadioButtonPainter(true, false, true, false, false));
        UIManager.getLookAndFeelDefaults().put("RadioButton[MouseOver+Selected].iconPainter", new RadioButtonPainter(true, true, false, true, false));
        UIManager.getLookAndFeelDefaults().put("RadioButton[MouseOver].iconPainter", new RadioButtonPainter(true, false, false, true, false));
        UIManager.getLookAndFeelDefaults().put("RadioButton[Pressed+Selected].iconPainter", new RadioButtonPainter(true, true, false, false, true));
        UIManager.getLookAndFeelDefaults().put("RadioButton[Pressed].iconPainter", new RadioButtonPainter(true, false, false, false, true));
        UIManager.getLookAndFeelDefaults().put("RadioButton[Selected].iconPainter", new RadioButtonPainter(true, true, false, false, false));

        // ComboBoxes.
        UIManager.getLookAndFeelDefaults().put("ComboBox.background", brownBaseColor);
        UIManager.getLookAndFeelDefaults().put("ComboBox:\"ComboBox.listRenderer\".background", brownBaseColor);
        // Zero insets on every side of the popup; wrapping them in InsetsUIResource marks the
        // value as look-and-feel supplied, so a later look-and-feel install may replace it.
        UIManager.getLookAndFeelDefaults().put("ComboBox.popupInsets", new InsetsUIResource(0, 0, 0, 0));
        // Editable states install a backgroundPainter on the arrow button and the other states a
        // foregroundPainter; the flags follow the names in the order enabled, editable,
        // mouse-over, pressed, selected.
        UIManager.getLookAndFeelDefaults().put("ComboBox:\"ComboBox.arrowButton\"[Disabled+Editable].backgroundPainter", new ArrowPainter(false, true, false, false, false));
        UIManager.getLookAndFeelDefaults().put("ComboBox:\"ComboBox.arrowButton\"[Disabled].foregroundPainter", new ArrowPainter(false, false, false, false, false));
        UIManager.getLookAndFeelDefaults().put("ComboBox:\"ComboBox.arrowButton\"[Editable+Enabled].backgroundPainter", new ArrowPainter(true, true, false, false, false));
        UIManager.getLookAndFeelDefaults().put("ComboBox:\"ComboBox.arrowButton\"[Editable+MouseOver].backgroundPainter", new ArrowPainter(true, true, true, false, false));
        UIManager.getLookAndFeelDefaults().put("ComboBox:\"ComboBox.arrowButton\"[Editable+Pressed].backgroundPainter", new ArrowPainter(true, true, false, true, false));
        UIManager.getLookAndFeelDefaults().put("ComboBox:\"ComboBox.arrowButton\"[Editable+Selected].backgroundPainter", new ArrowPainter(true, true, false, false, true));
        UIManager.getLookAndFeelDefaults().put("ComboBox:\"ComboBox.arrowButton\"[Enabled].foregroundPainter", new ArrowPainter(true, false, false, false, false));
        UIManager.getLookAndFeelDefaults().put("ComboBox:\"ComboBox.arrowButton\"[MouseOver].foregroundPainter", new ArrowPainter(true, false, true, false, false));
        UIManager.getLookAndFeelDefaults().put("ComboBox:\"ComboBox.arrowButton\"[Pressed].foregroundPainter", new ArrowPainter(true, false, false, true, false));
        UIManager.getLookAndFeelDefaults().put("ComboBox:\"ComboBox.arrowButton\"[Selected].foregroundPainter", new ArrowPainter(true, false, false, false, true));
        // Combo frame flags read enabled, editable, selected, focused, mouse-over, pressed, with
        // Enabled+Selected also setting the editable flag; Disabled+Pressed is the only disabled
        // key with a flag set, the last one.
        UIManager.getLookAndFeelDefaults().put("ComboBox[Disabled+Editable].backgroundPainter", new ComboBoxFramePainter(false, true, false, false, false, false));
        UIManager.getLookAndFeelDefaults().put("ComboBox[Disabled+Pressed].backgroundPainter", new ComboBoxFramePainter(false, false, false, false, false, true));
        UIManager.getLookAndFeelDefaults().put("ComboBox[Disabled].backgroundPainter", new ComboBoxFramePainter(false, false, false, false, false, false));
        UIManager.getLookAndFeelDefaults().put("ComboBox[Editable+Enabled].backgroundPainter", new ComboBoxFramePainter(true, true, false, false, false, false));
        UIManager.getLookAndFeelDefaults().put("ComboBox[Editable+Focused].backgroundPainter", new ComboBoxFramePainter(true, true, false, true, false, false));
        UIManager.getLookAndFeelDefaults().put("ComboBox[Editable+MouseOver].backgroundPainter", new ComboBoxFramePainter(true, true, false, false, true, false));
        UIManager.getLookAndFeelDefaults().put("ComboBox[Editable+Pressed].backgroundPainter", new ComboBoxFramePainter(true, true, false, false, false, true));
        UIManager.getLookAndFeelDefaults().put("ComboBox[Enabled+Selected].backgroundPainter", new ComboBoxFramePainter(true, true, true, false, false, false));
        UIManager.getLookAndFeelDefaults().put("ComboBox[Enabled].backgroundPainter", new ComboBoxFramePainter(true, false, false, false, false, false));
        UIManager.getLookAndFeelDefaults().put("ComboBox[Focused+MouseOver].backgroundPainter", new ComboBoxFramePainter(true, false, false, true, true, false));
        UIManager.getLookAndFeelDefaults().put("ComboBox[Focused+Pressed].backgroundPainter", new ComboBoxFramePainter(true, false, false, true, false, true));
        UIManager.getLookAndFeelDefaults().put("ComboBox[Focused].backgroundPainter", new ComboBoxFramePainter(true, false, false, true, false, false));
        UIManager.getLookAndFeelDefaults().put("ComboBox[MouseOver].backgroundPainter", new ComboBoxFramePainter(true, false, false, false, true, false));
        UIManager.getLookAndFeelDefaults().put("ComboBox[Pressed].backgroundPainter", new ComboBoxFramePainter(true, false, false, false, false, true));

        // Listas.
        UIManager.getLookAndFeelDefaults().put("List.background", brownBaseColor);
        // With false, List renderers do not take their border from the look-and-feel defaults.
        UIManager.getLookAndFeelDefaults().put("List.rendererUseUIBorder", false);

        // TextFields.
        UIManager.getLookAndFeelDefaults().put("TextField[Disabled].backgroundPainter", new FlatFillPainter(false,false));
        UIManager.getLookAndFeelDefaults().put("TextField[Enabled].backgroundPainter", new FlatFillPainter(true,false));
        UIManager.getLookAndFeelDefaults().put("TextField[Selected].backgroundPainter", new FlatFillPainter(true,true));
        
        // PasswordFields.
        UIManager.getLookAndFeelDefaults().put("PasswordField[Disabled].backgroundPainter", new FlatFillPainter(false,false));        
        UIManager.getLookAndFeelDefaults().put("PasswordField[Enabled].backgroundPainter", new FlatFillPainter(true,false));
        UIManager.getLookAndFeelDefaults().put("PasswordField[Selected].backgroundPainter", new FlatFillPainter(true,true));
        
        // TextFields.
        UIManager.getLookAndFeelDefaults().put("TextField[Disabled].borderPainter", new FlatBorderPainter(false,false));        
        UIManager.getLookAndFeelDefaults().put("TextField[Enabled].borderPainter", new FlatBorderPainter(true,false));
        UIManager.getLookAndFeelDefaults().put("TextField[Focused].borderPainter", new FlatBorderPainter(true,true));
        
        //PasswordFields.
        UIManager.getLookAndFeelDefaults().put("PasswordField[Disabled].borderPainter", new FlatBorderPainter(false,false));
        UIManager.getLookAndFeelDefaults().put("PasswordField[Enabled].borderPainter", new FlatBorderPainter(true,false));
        UIManager.getLookAndFeelDefaults().put("PasswordField[Focused].borderPainter", new FlatBorderPainter(true,true));

        // Caixas de edição de Texto.
        UIManager.getLookAndFeelDefaults().put("EditorPane[Disabled].backgroundPainter", new ToggleBackgroundPainter(false));
        UIManager.getLookAndFeelDefaults().put("EditorPane[Enabled].backgroundPainter", new ToggleBackgroundPainter(true));

        // Spinners.
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.nextButton\"[Disabled].foregroundPainter", new TrianglePainter(true, false, false, false, false));        
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.nextButton\"[Enabled].foregroundPainter", new TrianglePainter(true, true, false, false, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.nextButton\"[Focused+MouseOver].foregroundPainter", new TrianglePainter(true, true, true, true, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.nextButton\"[Focused+Pressed].foregroundPainter", new TrianglePainter(true, true, true, false, true));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.nextButton\"[Focused].foregroundPainter", new TrianglePainter(true, true, true, false, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.nextButton\"[MouseOver].foregroundPainter", new TrianglePainter(true, true, false, true, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.nextButton\"[Pressed].foregroundPainter", new TrianglePainter(true, true, false, false, true));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.previousButton\"[Disabled].foregroundPainter", new TrianglePainter(false, false, false, false, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.previousButton\"[Enabled].foregroundPainter", new TrianglePainter(false, true, false, false, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.previousButton\"[Focused+MouseOver].foregroundPainter", new TrianglePainter(false, true, true, true, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.previousButton\"[Focused+Pressed].foregroundPainter", new TrianglePainter(false, true, true, false, true));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.previousButton\"[Focused].foregroundPainter", new TrianglePainter(false, true, true, false, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.previousButton\"[MouseOver].foregroundPainter", new TrianglePainter(false, true, false, true, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.previousButton\"[Pressed].foregroundPainter", new TrianglePainter(false, true, false, false, true));
        // The spinner button backgrounds repeat the arrow painters' flag layout exactly, so
        // foreground and background of each button always get matching arguments.
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.nextButton\"[Disabled].backgroundPainter", new SpinnerButtonPainter(true, false, false, false, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.nextButton\"[Enabled].backgroundPainter", new SpinnerButtonPainter(true, true, false, false, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.nextButton\"[Focused+MouseOver].backgroundPainter", new SpinnerButtonPainter(true, true, true, true, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.nextButton\"[Focused+Pressed].backgroundPainter", new SpinnerButtonPainter(true, true, true, false, true));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.nextButton\"[Focused].backgroundPainter", new SpinnerButtonPainter(true, true, true, false, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.nextButton\"[MouseOver].backgroundPainter", new SpinnerButtonPainter(true, true, false, true, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.nextButton\"[Pressed].backgroundPainter", new SpinnerButtonPainter(true, true, false, false, true));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.previousButton\"[Disabled].backgroundPainter", new SpinnerButtonPainter(false, false, false, false, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.previousButton\"[Enabled].backgroundPainter", new SpinnerButtonPainter(false, true, false, false, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.previousButton\"[Focused+MouseOver].backgroundPainter", new SpinnerButtonPainter(false, true, true, true, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.previousButton\"[Focused+Pressed].backgroundPainter", new SpinnerButtonPainter(false, true, true, false, true));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.previousButton\"[Focused].backgroundPainter", new SpinnerButtonPainter(false, true, true, false, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.previousButton\"[MouseOver].backgroundPainter", new SpinnerButtonPainter(false, true, false, true, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:\"Spinner.previousButton\"[Pressed].backgroundPainter", new SpinnerButtonPainter(false, true, false, false, true));
        // The spinner's formatted text field uses three flags in the order enabled, focused,
        // selected, with Focused+Selected setting both of the last two.
        UIManager.getLookAndFeelDefaults().put("Spinner:Panel:\"Spinner.formattedTextField\"[Disabled].backgroundPainter", new CheckBoxPainter(false, false, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:Panel:\"Spinner.formattedTextField\"[Enabled].backgroundPainter", new CheckBoxPainter(true, false, false));
        UIManager.getLookAndFeelDefaults().put("Spinner:Panel:\"Spinner.formattedTextField\"[Focused+Selected].backgroundPainter", new CheckBoxPainter(true, true,true));
        UIManager.getLookAndFeelDefaults().put("Spinner:Panel:\"Spinner.formattedTextField\"[Focused].backgroundPainter", new CheckBoxPainter(true, true,false));
        UIManager.getLookAndFeelDefaults().put("Spinner:Panel:\"Spinner.formattedTextField\"[Selected].backgroundPainter", new CheckBoxPainter(true, false,true));

        // Barras de progresso.
        UIManager.getLookAndFeelDefaults().put("ProgressBar[Disabled].backgroundPainter", new ButtonFramePainter(false));
        UIManager.getLookAndFeelDefaults().put("ProgressBar[Enabled].backgroundPainter", new ButtonFramePainter(true));
        UIManager.getLookAndFeelDefaults().put("ProgressBar[Disabled+Finished].foregroundPainter", new ProgressBarPainter(false, true));
        UIManager.getLookAndFeelDefaults().put("ProgressBar[Disabled].foregroundPainter", new ProgressBarPainter(false, false));
        UIManager.getLookAndFeelDefaults().put("ProgressBar[Enabled+Finished].foregroundPainter", new ProgressBarPainter(true, true));
        UIManager.getLookAndFeelDefaults().put("ProgressBar[Enabled].foregroundPainter", new ProgressBarPainter(true, false));

        // Tabelas.
        UIManager.getLookAndFeelDefaults().put("Table.alternateRowColor", alternateRowColor);
        UIManager.getLookAndFeelDefaults().put("Table:\"Table.cellRenderer\".background", tableCellColor);
        // Table text is white, the same textColor installed under the base "text" key.
        UIManager.getLookAndFeelDefaults().put("Table.textForeground", textColor);
        // A 1-pixel focus line inside which the empty border adds 1 pixel top and bottom and 4
        // pixels left and right, so the focused cell's content is inset by 2 pixels vertically and
        // 5 horizontally.
        UIManager.getLookAndFeelDefaults().put("Table.focusCellHighlightBorder", BorderFactory.createCompoundBorder(new LineBorder(focusBorderColor, 1), new EmptyBorder(1, 4, 1, 4)));
        // Header flags follow enabled, focused, mouse-over, pressed; the Sorted marker does not
        // change the arguments, so sorted and unsorted headers are painted alike.
        UIManager.getLookAndFeelDefaults().put("TableHeader:\"TableHeader.renderer\"[Disabled+Sorted].backgroundPainter", new StateFillPainter(false, false, false, false));
        UIManager.getLookAndFeelDefaults().put("TableHeader:\"TableHeader.renderer\"[Disabled].backgroundPainter", new StateFillPainter(false, false, false, false));
        UIManager.getLookAndFeelDefaults().put("TableHeader:\"TableHeader.renderer\"[Enabled+Focused+Sorted].backgroundPainter", new StateFillPainter(true, true, false, false));
        UIManager.getLookAndFeelDefaults().put("TableHeader:\"TableHeader.renderer\"[Enabled+Focused].backgroundPainter", new StateFillPainter(true, true, false, false));
        UIManager.getLookAndFeelDefaults().put("TableHeader:\"TableHeader.renderer\"[Enabled+Sorted].backgroundPainter", new StateFillPainter(true, false, false, false));
        UIManager.getLookAndFeelDefaults().put("TableHeader:\"TableHeader.renderer\"[Enabled].backgroundPainter", new StateFillPainter(true, false, false, false));
        UIManager.getLookAndFeelDefaults().put("TableHeader:\"TableHeader.renderer\"[MouseOver].backgroundPainter", new StateFillPainter(true, false, true, false));
        UIManager.getLookAndFeelDefaults().put("TableHeader:\"TableHeader.renderer\"[Pressed].backgroundPainter", new StateFillPainter(true, false, false, true));

        // PopUp de menus.
        UIManager.getLookAndFeelDefaults().put("PopupMenu[Disabled].backgroundPainter", new SelectableBackgroundPainter(false));
        UIManager.getLookAndFeelDefaults().put("PopupMenu[Enabled].backgroundPainter", new SelectableBackgroundPainter(true));
        
        // Menus.
        UIManager.getLookAndFeelDefaults().put("MenuBar:Menu[Selected].backgroundPainter", new PlainBackgroundPainter());
        UIManager.getLookAndFeelDefaults().put("Menu[Enabled+Selected].backgroundPainter", new PlainBackgroundPainter());
        UIManager.getLookAndFeelDefaults().put("MenuItem[MouseOver].backgroundPainter", new PlainBackgroundPainter());

        // Seleção de arquivo.
        UIManager.getLookAndFeelDefaults().put("FileChooser.upFolderIcon", loadIcon("fileChooserUpFolder16.png"));
        UIManager.getLookAndFeelDefaults().put("FileChooser.homeFolderIcon", loadIcon("fileChooserHome16.png"));
        UIManager.getLookAndFeelDefaults().put("FileChooser.newFolderIcon", loadIcon("fileChooserNewFolder16.png"));
        UIManager.getLookAndFeelDefaults().put("FileChooser.listViewIcon", loadIcon("fileChooserListView16.png"));
        UIManager.getLookAndFeelDefaults().put("FileChooser.detailsViewIcon", loadIcon("fileChooserDetailsView16.png"));
        // The file chooser background painter takes no state flags and is installed only for the
        // Enabled state.
        UIManager.getLookAndFeelDefaults().put("FileChooser[Enabled].backgroundPainter", new FileChooserPainter());

        // Painéis com scroll.
        UIManager.getLookAndFeelDefaults().put("ScrollPane[Enabled+Focused].borderPainter", new FocusBorderPainter(true, true));
        UIManager.getLookAndFeelDefaults().put("ScrollPane[Enabled].borderPainter", new FocusBorderPainter(true, false));

        // Caixas de edição de área de texto.
        UIManager.getLookAndFeelDefaults().put("TextArea.background", brownBaseColor);
        // The disabled text area gets its own background painter, and a separate border painter
        // applies only when it is disabled and not inside a scroll pane.
        UIManager.getLookAndFeelDefaults().put("TextArea[Disabled].backgroundPainter", new BackgroundPainter());
        UIManager.getLookAndFeelDefaults().put("TextArea[Disabled+NotInScrollPane].borderPainter", new RedPainter());

        // Separadores.
        UIManager.getLookAndFeelDefaults().put("Separator[Enabled].backgroundPainter", new SolidColorPainter());

        // Dicas.
        UIManager.getLookAndFeelDefaults().put("ToolTip[Enabled].backgroundPainter", new OutlinePainter());
    }
    
    /**
     * Carrega o icone especificado e o cacheia no mapa.
     * @param name O nome do icone.
     * @return O icone carregado.
     */
    private static Icon loadIcon(String name) {
        // The cache is keyed by the bare file name; a miss happens whenever the name has not been
        // loaded before, since only non-null icons are ever stored.
        Icon icon = iconCache.get(name);
        if (icon == null) {
            // The leading slash makes getResource resolve the path from the classpath root, and
            // the name is appended unchanged, so it must match the resource file name exactly,
            // extension included.
            icon = new ImageIcon(NimbusTheme.class.getResource("/com/dordevex/view/image/" + name));
            // Entries are never removed, so every later call with the same name returns this
            // identical Icon instance; installNimbusDefaults asks for five distinct names, so the
            // map holds at most five entries from it.
            iconCache.put(name, icon);
        }
        // Returns either the cached instance or the one just stored, so the caller gets the same
        // object for a given name on every call.
        return icon;
    }
}
