package javas.microedition.lcdui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.imageio.ImageIO;

import javas.microedition.midlet.MiDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import example.ExampleCanvas;
import example.Phone;

// By name: the quick captures come before the region capture, whose rectangle later captures keep.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScreenCaptureTest {
  private static MiDlet midlet;
  private static ExampleCanvas game;

  @BeforeClass
  public static void start() throws Exception {
    midlet = Phone.start();
    game = (ExampleCanvas) Phone.display.getCurrent();
  }

  @Test
  public void gameStartsFullScreen() {
    assertEquals(176, game.getWidth());
    assertEquals(220, game.getHeight());
  }

  @Test
  public void keysTheLayerDoesNotTakeReachTheGame() throws Exception {
    final StringBuffer got = new StringBuffer();
    midlet.display.setCurrent(new ExampleCanvas() {
      public void KeyPressed(int keyCode) { got.append("pressed " + keyCode + "; "); }
      public void KeyRepeated(int keyCode) { got.append("repeated " + keyCode + "; "); }
      public void KeyReleased(int keyCode) { got.append("released " + keyCode + "; "); }
    });
    Phone.sync();
    Phone.display.keyPressed(53);
    Phone.display.keyRepeated(53);
    Phone.display.keyReleased(53);
    Phone.sync();
    midlet.display.setCurrent(game);
    Phone.sync();
    assertEquals("pressed 53; repeated 53; released 53; ", got.toString());
  }

  @Test
  public void quickCaptureWritesTheWholeScreen() throws Exception {
    File png = Phone.capture(Canvas.KEY_POUND, Phone.E);
    assertEquals("new_image-" + Salvaz.stamp + ".png", png.getName());
    assertArrayEquals(Phone.rgb(Phone.frame(), 0, 0, 176, 220), Phone.rgb(png));
  }

  @Test
  public void quickCaptureToAFolderPathAlertsAndWritesNothing() throws Exception {
    midlet.p.setString("/E:/");
    try {
      assertNull(Phone.capture(Canvas.KEY_POUND, Phone.E));
      assertEquals("Lỗi đường dẫn!!!", ((Alert) Phone.display.getCurrent()).getString());
    } finally {
      midlet.p.setString("/E:/new_image");
      midlet.display.setCurrent(game);
      Phone.sync();
    }
  }

  @Test
  public void regionCaptureMovesResizesStepsBackAndSavesTheRectangle() throws Exception {
    Salvaz canvas = game;
    Phone.press(-10);
    Image screen = Phone.frame();
    assertEquals(0xC0C0C0, Phone.rgb(screen, 88, 110, 1, 1)[0]); // the hint "Chọn vùng ảnh"
    assertEquals(0xFF0000, Phone.rgb(screen, 0, 100, 1, 1)[0]); // the rectangle
    hold(-4); // moves right, the far side stays at the screen's edge
    int x = canvas.clipX, width = canvas.clipW;
    assertTrue(x > 0 && x + width == 176);
    Phone.press(-5); // FIRE: resize
    hold(-3); // narrower
    assertEquals(x, canvas.clipX);
    assertTrue(canvas.clipW < width);
    width = canvas.clipW;
    Phone.press(-7); // back to moving
    hold(-2); // moves down
    assertTrue(canvas.clipY > 0);
    assertEquals(x, canvas.clipX);
    assertEquals(width, canvas.clipW);
    Phone.press(-7); // off: the arrows reach the game again
    int square = game.x;
    Phone.press(-4);
    assertEquals(square + 4, game.x);
    assertEquals(0x3080E0, Phone.rgb(Phone.frame(), x, 100, 1, 1)[0]);

    Phone.press(-10, -5);
    File png = Phone.capture(-5, Phone.E);
    assertArrayEquals(Phone.rgb(Phone.frame(), x, canvas.clipY, width, canvas.clipH), Phone.rgb(png));
  }

  @Test
  public void regionCaptureShrunkToNothingSavesOneColumn() throws Exception {
    Phone.press(-10, -5);
    ((Salvaz) game).clipW = 1;
    hold(-3);
    assertEquals(1, ImageIO.read(Phone.capture(-5, Phone.E)).getWidth());
  }

  @Test
  public void savingToAMissingFolderTellsTheCaller() {
    assertFalse(FileUtil.saveimagetoPNG(new byte[] {1}, "file:///E:/missing/new_image"));
    assertTrue(FileUtil.saveimagetoPNG(new byte[] {1}, "file:///E:/new_image"));
  }

  /** Holds the key down while the screen shows a few frames. */
  private static void hold(int key) throws Exception {
    Phone.display.keyPressed(key);
    Phone.sync();
    for (int i = 0; i < 3; i++)
      Phone.frame();
    Phone.display.keyReleased(key);
    Phone.sync();
  }
}
