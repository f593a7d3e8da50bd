/*
 * Abstract full-screen canvas whose subclasses draw through PAINT and get keys through KeyPressed,
 * KeyReleased and KeyRepeated, while it catches the midlet's configured keys to take screenshots.
 * Mode 0 moves the clip rectangle with direction keys, mode 1 resizes it and -1 is normal use.
 * paint overlays the rectangle, or a progress box with a free-memory bar while saving. A save
 * starts a worker thread that reads the clip fields and clears saving when done.
 */
package javas.microedition.lcdui;

import javas.microedition.midlet.MiDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class Salvaz extends Canvas
{
	private MiDlet midlet=MiDlet.instance;
	int width,height;
	boolean saving=false;
	
	int clipX=0,clipY=0,clipW=0,clipH=0;
	/**
	 * -1 means no region selection, 0 moving the clip origin, 1 resizing it.
	 */
	private int mode=-1;
	/**
	 * Held state of four direction keys, indexed by -keyCode-1 for key codes -1 to -4.
	 */
	private boolean[] keys={false,false,false,false};

	private long hintStart=250;
	
	public static String name="Chụp ảnh màn hình";
	static long stamp=0;
	public static String __________cd________ef="\u00d1\u00f6o\u00a9\u00ab\u00de.o\u00a8\u00b1\u00f4";

	public Salvaz() 
	{
		setFullScreenMode(true);
		width=getWidth();
		height=getHeight();
		clipW=width;
		clipH=height;
	}

	protected void paint(Graphics g)
	{
		PAINT(g);
		g.setClip(0,0,width,height);
		if(saving){
			int h=Font.getDefaultFont().getHeight();
			g.setColor(0xC0C0C0);
			// The box spans from height/2-2h with height 5h; for h=16 on a 320-high screen, y runs
			// from 128 to 208.
			g.fillRect(0,height/2-(h<<1),width,(h<<2)+h);
			g.setColor(0xea2300);
			g.drawRect(1,height/2-(h<<1),width-2,(h<<2)+h);
			g.setColor(0);
			g.drawString(name,width/2,height/2-h,Graphics.HCENTER|Graphics.BASELINE);
			g.drawString(FileUtil.basename(midlet.p.getString())+"-"+stamp+".png",width/2,height/2+h,Graphics.HCENTER|Graphics.BASELINE);

			long totalmemory=Runtime.getRuntime().totalMemory();
			long freememory=Runtime.getRuntime().freeMemory();
			int totalmem=(int)totalmemory/1024;
			int freemem=(int)freememory/1024;
			g.setColor(0);
			g.fillRect(2,height/2+h+h,(width-4)*freemem/totalmem,3);

			g.setColor(0xff);
			g.drawRect(2,height/2+h+h,width-4,3);
		}
		if(mode!=-1){
			// Region edits are applied here, one pixel per paint while a key is held.
			input();
			if(System.currentTimeMillis()-hintStart<=850){
				int h=Font.getDefaultFont().getHeight();
				g.setColor(0xC0C0C0);
				g.fillRect(0,height/2-(h<<1),width,(h<<2)+h);
				g.setColor(0xea2300);
				g.drawRect(1,height/2-(h<<1),width-2,(h<<2)+h);
				g.setColor(0);
				g.drawString("Chọn vùng ảnh",width/2,height/2-h,Graphics.HCENTER|Graphics.BASELINE);
				g.drawString(FileUtil.basename(midlet.p.getString())+"-"+stamp+".png",width/2,height/2+h,Graphics.HCENTER|Graphics.BASELINE);
			}
			if(mode==0){g.setStrokeStyle(Graphics.SOLID);}else{g.setStrokeStyle(Graphics.DOTTED);}
			g.setColor(0xff0000);
			g.drawRect(clipX,clipY,clipW,clipH);
			g.drawString(""+clipW+"x"+clipH,clipX,clipY,0);
		}				
	}

	protected void PAINT(Graphics g)
	{}	

	public void input()
		{
			if(mode==0){
				if(keys[0]){clipY--;};
				if(keys[1]){clipY++;};
				if(keys[2]){clipX--;};
				if(keys[3]){clipX++;};
			}else if(mode==1){
				if(keys[0]){clipH--;};
				if(keys[1]){clipH++;};
				if(keys[2]){clipW--;};
				if(keys[3]){clipW++;};
			}
			
			// Clamping keeps the origin on screen and the size at least 1 and inside the right and
			// bottom edges; with width 240, clipX 200 and clipW 100, clipW becomes 40.
			if(clipX<=0)
				clipX=0;
			else if(clipX>=width-1)
				clipX=width-1;
			if(clipY<=0)
				clipY=0;
			else if(clipY>=height-1)
				clipY=height-1;
			if(clipW<=1)
				clipW=1;
			else if(clipW+clipX>=width)
				clipW=width-clipX;
			if(clipH<=1)
				clipH=1;
			else if(clipH+clipY>=height)
				clipH=height-clipY;
		}
	protected void keyPressed(int keyCode)
	{
		if(!saving){
			if(mode!=-1){
				if(mode==0){
					if((keyCode>=-4) && (keyCode<0)){
						keys[(Math.abs(keyCode)-1)]=true;
					}
					if(keyCode==-7) {
						mode=-1;
					};
					if(keyCode==-5){
						mode=1;
						return;
					}
				}else if(mode==1){
					if((keyCode>=-4) && (keyCode<0)){
						keys[(Math.abs(keyCode)-1)]=true;
					}
					if(keyCode==-7) {
						mode=0;
					};
					
					if(keyCode==-5){
						// A path ending in a slash has no file name, so the midlet's handle is
						// called instead of saving.
						if(!midlet.p.getString().endsWith("/")){
							mode=-1;
							saving=true;
							stamp=System.currentTimeMillis();
							System.gc();
							new Salvaz$1(this).start();
						}else{midlet.handle("Lỗi đường dẫn!!!",this);}
					}
				}
			}else{
				// key2 enters move mode, and key3 captures with the current clip, which is the
				// full screen unless a region was changed earlier.
				if(keyCode==midlet.key2) {mode=0;hintStart=System.currentTimeMillis();return;}
				if(keyCode==midlet.key3) {
					if(!midlet.p.getString().endsWith("/")){
						mode=-1;
						saving=true;
						stamp=System.currentTimeMillis();
						System.gc();
						new Salvaz$2(this).start();
					}else{midlet.handle("Lỗi đường dẫn!!!",this);}
					return;
				}
				KeyPressed(keyCode);
			}
		}
	}

	protected void keyReleased(int keyCode)
	{
		if(mode!=-1){
			if((keyCode>=-4) && (keyCode<0)){keys[(Math.abs(keyCode)-1)]=false;}
		}
		KeyReleased(keyCode);
	}

	public void keyRepeated(int keyCode)
	{
		// Holding key1 opens the midlet's settings instead of passing the repeat on.
		if(keyCode==midlet.key1){midlet.showSetting(this);;return;}
		KeyRepeated(keyCode);		
	}

	//Thêm vào để kế thừa.

	public void KeyPressed(int keyCode)
	{
	  
	}

	public void KeyReleased(int keyCode)
	{

	}
	public void KeyRepeated(int keyCode)
	{
	  
	}

	static MiDlet getMidlet(Salvaz salvaz)
	{
		return salvaz.midlet;
	}
}
